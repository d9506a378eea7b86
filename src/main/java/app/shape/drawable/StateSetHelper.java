/*
 * Reports whether a drawable state set contains state_checked, scanning every entry in turn.
 */
package app.shape.drawable;

/**
 * Reads drawable state sets.
 */
class StateSetHelper {

    static boolean isChecked(int[] stateSet) {
        for (int state : stateSet) {
            if (state == android.R.attr.state_checked) {
                return true;
            }
        }
        return false;
    }
}
