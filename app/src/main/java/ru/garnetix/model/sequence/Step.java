/*
 * Immutable pair of a display label and an integer fragment ID, where the ID is taken from the
 * constants below that the sequence classes use to build their step lists.
 */
package ru.garnetix.model.sequence;

public class Step {

    public static final int CHOOSE_WORKER = 32;
    public static final int CHOOSE_WORKERS = 33;
    public static final int WORKERS_MULTIPLE = 34;
    public static final int SERVICES_MULTIPLE = 35;
    public static final int WORKERS_SINGLE = 36;
    public static final int CHOOSE_SERVICES = 37;
    public static final int TIME_MULTIPLE = 38;
    public static final int TIME_WORKER = 46;

    private final String label;
    private final int fragmentID;

    /**
     * Prints only the fragment ID and leaves out the label; for example, a TIME_WORKER step gives
     * "46".
     */
    @Override
    public String toString() {
        return String.valueOf(fragmentID);
    }

    public Step(String label, int fragmentID) {
        this.label = label;
        this.fragmentID = fragmentID;
    }

    public String getLabel() {
        return label;
    }

    public int getFragmentID() {
        return fragmentID;
    }

}
