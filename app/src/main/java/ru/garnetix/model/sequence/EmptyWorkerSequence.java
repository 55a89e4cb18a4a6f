/*
 * Three-step sequence that starts from workers: CHOOSE_WORKERS, then SERVICES_MULTIPLE, then
 * TIME_MULTIPLE. The second label reads titles.getService(), while the services sequences read
 * getServices(), and falls back to the services string. The sequence is marked custom.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.Garnetix;
import ru.garnetix.R;

public class EmptyWorkerSequence extends StepSequence {

    @Override
    protected ArrayList<Step> initSteps() {
        ArrayList<Step> steps = new ArrayList<>();
        steps.add(new Step(titles == null ? Garnetix.getStr(R.string.workers) : titles.getResources(),
                Step.CHOOSE_WORKERS));
        steps.add(new Step(titles == null ? Garnetix.getStr(R.string.services) : titles.getService(),
                Step.SERVICES_MULTIPLE));
        steps.add(new Step(Garnetix.getStr(R.string.time),
                Step.TIME_MULTIPLE));
        return steps;
    }

    @Override
    public boolean custom() {
        return true;
    }
}
