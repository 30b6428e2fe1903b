/*
 * Keeps app-wide state that any component can reach through the Application object: a list of
 * selected ids, a list of pending ids and one VideoClickListener. Both lists are created only in
 * onCreate, so the list methods must not be called before the application is created.
 */
package com.belvarel.minecraftvr;

import android.app.Application;

import com.belvarel.minecraftvr.models.VideoClickListener;

import java.util.ArrayList;

public class App extends Application {

    ArrayList<Integer> selectedIds;

    ArrayList<Integer> pendingIds;

    VideoClickListener listener;


    public VideoClickListener getListener() {
        return listener;
    }

    public void addSelected(int id) {

        selectedIds.add(id);

    }

    public void setListener(VideoClickListener listener) {
        this.listener = listener;
    }

    public ArrayList<Integer> getPendingIds() {
        return pendingIds;
    }

    /**
     * Walks the list and removes only the first entry equal to id; any duplicates added by
     * addSelected stay in the list.
     */
    public void removeSelected(int id) {

        for (int i = 0; i < selectedIds.size(); i++) {

            // The stored Integer is unboxed before the comparison, so values are compared, not
            // object identity.
            if (selectedIds.get(i) == id) {

                selectedIds.remove(i);

                return;

            }

        }

    }

    public void clearPending() {

        pendingIds.clear();

    }


    public boolean isSelected(int id) {

        for (int i = 0; i < selectedIds.size(); i++) {

            if (selectedIds.get(i) == id) {

                return true;

            }

        }

        return false;

    }

    public void addPending(int id) {

        pendingIds.add(id);

    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Fresh empty lists on each process start, so selection and pending state are never kept
        // across restarts.
        selectedIds = new ArrayList<>();

        pendingIds = new ArrayList<>();

    }

}
