/*
 * One TIME_MULTIPLE step labelled with the time string, marked custom. Here custom() is widened to
 * public, and setTitles rebuilds an identical list.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class WorkerServicesSequence extends StepSequence {
    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(Garnetix.getStr(R.string.time),
                Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    public boolean custom() {
        return true;
    }
}
