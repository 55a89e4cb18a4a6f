/*
 * Two steps: WORKERS_MULTIPLE, then TIME_MULTIPLE. The first is labelled with the resources name
 * from titles when set, or with the workers string otherwise. The sequence is marked custom.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class SeveralServiceSequence extends StepSequence {

    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(titles == null ? Garnetix.getStr(R.string.workers) : titles.getResources(),
                Step.WORKERS_MULTIPLE));
        steps.add(new Step(Garnetix.getStr(R.string.time),
                Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    public boolean custom() {
        return true;
    }
}
