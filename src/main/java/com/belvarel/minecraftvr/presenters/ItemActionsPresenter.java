package com.belvarel.minecraftvr.presenters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;

import com.belvarel.minecraftvr.models.Video;
import com.belvarel.minecraftvr.storage.DefaultPathStore;
import com.belvarel.minecraftvr.storage.PathStore;
import com.belvarel.minecraftvr.views.ItemActionsView;
import com.vrgamesgranny.R;

import java.io.File;

/**
 * This presenter is used with the {@link com.belvarel.minecraftvr.views.ItemActionsView} interface
 */
public class ItemActionsPresenter extends ScreenPresenter<ItemActionsView> implements ItemMenuListener  {
    private PathStore pathStore;
    private Vibrator vibrator;

    public ItemActionsPresenter(Context context, ItemActionsView view) {
        super(context, view);
        pathStore = new DefaultPathStore(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Deletes an item file from the device storage
     * @param filePath path of the file
     * @return true if the file has been deleted, false otherwise
     */
    private boolean deleteFile(String filePath) {
        File f = new File(filePath);
        return f.delete();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }


    /**
     * Any entry picked in the list removes the item; which is not consulted.
     */
    @Override
    public void onItemMenu(final int position, final Video item) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(context);
        builder.setTitle(getStringRes(R.string.actions));
        builder.setItems(R.array.actions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (view == null) {
                    return;
                }

                //which is the selected action from the list

                // The row goes with the store entry, also when the file is already gone.
                if (pathStore.removeVideo(item.getId())) {
                    deleteFile(item.getFilePath());
                    view.removeItem(position);
                }
            }
        });
        builder.setNegativeButton(getStringRes(R.string.cancel), null);
        builder.create().show();
        // A short 20 ms vibration as feedback when the menu opens.
        vibrator.vibrate(20);
    }

    @Override
    public void onStart() {
        if (view != null) {
            view.showItems(pathStore.getVideos());
        }
    }
}
