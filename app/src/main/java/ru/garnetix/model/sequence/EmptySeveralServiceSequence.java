/*
 * Three-step sequence: CHOOSE_SERVICES, then WORKERS_MULTIPLE, then TIME_MULTIPLE. When titles is
 * set, the first two labels use its services and resources names; otherwise they use string
 * resources. The time label always comes from resources, and the sequence is not custom.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class EmptySeveralServiceSequence extends StepSequence {

    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(titles == null ? Garnetix.getStr(R.string.services) : titles.getServices(),
                Step.CHOOSE_SERVICES));
        steps.add(new Step(titles == null ? Garnetix.getStr(R.string.workers) : titles.getResources(),
                Step.WORKERS_MULTIPLE));
        steps.add(new Step(Garnetix.getStr(R.string.time),
                Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    public boolean custom() {
        return false;
    }
}
