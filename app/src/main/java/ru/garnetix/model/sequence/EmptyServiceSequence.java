/*
 * Two-step sequence: CHOOSE_SERVICES, then TIME_WORKER. The services label comes from titles when
 * set and from the string resource otherwise. The time label always comes from resources, and
 * custom() returns false.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class EmptyServiceSequence extends StepSequence {

    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(titles == null ? Garnetix.getStr(R.string.services) : titles.getServices(),
                Step.CHOOSE_SERVICES));
        steps.add(new Step(Garnetix.getStr(R.string.time),
                Step.TIME_WORKER));
        return steps;
    }

    @Override
    public boolean custom() {
        return false;
    }

}
