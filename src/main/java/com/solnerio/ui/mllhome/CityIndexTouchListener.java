/*
 * Turns a touch on the alphabet index strip into a jump in the city list: the touch height picks a
 * letter from the activity's letters array, and the adapter maps that letter to a list row. While
 * a finger is on the strip, the activity's index text view shows the touched letter, and it is
 * hidden again on ACTION_UP.
 */
package com.solnerio.ui.mllhome;

import android.view.MotionEvent;
import android.view.View;

class CityIndexTouchListener implements View.OnTouchListener {
    final ChooseCityActivity activity;
    final int itemHeight;

    CityIndexTouchListener(ChooseCityActivity activity, int itemHeight) {
        this.activity = activity;
        this.itemHeight = itemHeight;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        // The row is the touch height divided by the fixed item height, rounded down; with an item
        // height of 40 and a y of 95, row 2 is picked.
        int position = (int) (y / itemHeight);
        if (position > -1 && position < activity.letters.length) {
            String object = activity.letters[position];
            if (activity.cityAdapter != null && activity.cityAdapter.getLetterPositions() != null) {
                if (activity.cityAdapter.getLetterPositions().containsKey(object)) {
                    int selectPosition = activity.cityAdapter.getPositionForLetter(object);
                    // A letter with no row, reported as -1, sends the list to the top.
                    if (selectPosition == -1) {
                        activity.cityListView.setSelection(0);
                    } else {
                        if (activity.cityListView.i() > 0)
                            activity.cityListView.setSelection(selectPosition + activity.cityListView.i() + 1);
                        else
                            activity.cityListView.setSelection(selectPosition + 1);
                    }
                }
            }

            activity.indexTextView.setVisibility(View.VISIBLE);
            activity.indexTextView.setText(activity.letters[position]);
        }

        // Every touch event returns true so that the strip keeps receiving the whole gesture,
        // including the final ACTION_UP.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                activity.indexTextView.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        return true;
    }
}
