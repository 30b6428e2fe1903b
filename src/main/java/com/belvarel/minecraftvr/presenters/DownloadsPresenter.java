/*
 * Drives the downloads screen from the Download stored in the cached database. Tapping a video
 * plays its local copy when the path store has one, and otherwise opens a menu dialog. Choosing a
 * menu item saves the video in selectedItem. On Android 6.0 and later, storage permissions are
 * requested first, so fileOpener.open runs only after both are granted; below that it opens at
 * once.
 */
package com.belvarel.minecraftvr.presenters;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.belvarel.minecraftvr.dataloader.DefaultFileOpener;
import com.belvarel.minecraftvr.dataloader.FileOpener;
import com.belvarel.minecraftvr.models.Download;
import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.models.Database;
import com.belvarel.minecraftvr.storage.DefaultPathStore;
import com.belvarel.minecraftvr.storage.PathStore;
import com.belvarel.minecraftvr.views.DownloadsScreen;
import com.belvarel.minecraftvr.utils.CacheUtils;
import com.belvarel.minecraftvr.utils.VideoMenuDialog;
import com.vrgamesgranny.R;

public class DownloadsPresenter extends ScreenPresenter<DownloadsScreen> implements DownloadsView, VideoMenuDialog.MenuListener {
    private PathStore pathStore;
    /**
     * Kept across the permission request so onPermissionResult can open the chosen video.
     */
    private Video selectedItem;
    /**
     * Both entries must be granted; onPermissionResult checks result indexes 0 and 1.
     */
    private final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Download currentDownload;
    private FileOpener fileOpener;

    public DownloadsPresenter(Context context, DownloadsScreen view) {
        super(context, view);
        pathStore = new DefaultPathStore(context);
        fileOpener = new DefaultFileOpener(context);
        // currentDownload is set only when cached data exists; without it onStart lists nothing.
        Database data = CacheUtils.loadData(context);
        if (data != null) {
            currentDownload = data.getDownload();
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Request code 350 is matched in onPermissionResult.
            view.askPermissions(permissions, 350);
        } else {
            fileOpener.open(selectedItem);
        }
    }

    @Override
    public void onPermissionResult(int requestCode, int[] grantResults) {
        // Another request code, a null or short array, or any denial ends in the error toast.
        if (requestCode == 350 && grantResults != null && grantResults.length >= 2
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            fileOpener.open(selectedItem);
        } else {
            Toast.makeText(context, getStringRes(R.string.permission_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(Video video) {
        if (view == null) {
            return;
        }
        // An empty path means no local copy is stored for this download URL.
        String videoPath = pathStore.getVideoPath(video.getDownloadUrl());
        if (videoPath.equals("")) {
            VideoMenuDialog menuDialog = new VideoMenuDialog(context, this);
            menuDialog.build(CacheUtils.getCategory(context, video.getCategoryId()), video).show();
        } else {
            view.playVideo(videoPath, video.isUnderOver());
        }
    }

    @Override
    public void onItemPlay(Video video) {
        if (view != null) {
            // Plays from the remote video URL rather than a stored file.
            view.playVideo(video.getVideoUrl(), video.isUnderOver());
        }
    }

    @Override
    public void onItemSelected(Video video) {
        selectedItem = video;
        requestStoragePermission();
    }


    @Override
    public void onStart() {
        // Nothing is shown if the cache was empty at construction, because currentDownload is not
        // reloaded later.
        if (view != null && currentDownload != null) {
            view.showVideos(currentDownload.getVideos());
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
