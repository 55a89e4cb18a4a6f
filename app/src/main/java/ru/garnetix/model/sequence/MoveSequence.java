/*
 * Single-step sequence holding only a TIME_WORKER step labelled with the time string. It is marked
 * custom, and its label never depends on titles.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class MoveSequence extends StepSequence {
    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Garnetix.getStr(R.string.time),
                Step.TIME_WORKER));
        return steps;
    }

    @Override
    protected boolean custom() {
        return true;
    }
}
