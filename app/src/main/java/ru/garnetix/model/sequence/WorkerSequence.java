/*
 * Two steps: CHOOSE_SERVICES, then TIME_MULTIPLE. The first is labelled with the services name
 * from titles when set, or with the services string otherwise. The sequence is marked custom.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class WorkerSequence extends StepSequence {

    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(titles == null ? Garnetix.getStr(R.string.services) : titles.getServices(),
                Step.CHOOSE_SERVICES));
        steps.add(new Step(Garnetix.getStr(R.string.time),
                Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    public boolean custom() {
        return true;
    }


}
