/*
 * Chooses which StepSequence drives an entry flow from the activity mode and from the services and
 * worker already chosen, then attaches the given titles to it.
 */
package ru.garnetix.factory;

import java.util.ArrayList;

import ru.garnetix.activity.EntryActivity;
import ru.garnetix.migration.entity.Service;
import ru.garnetix.migration.entity.Titles;
import ru.garnetix.model.Worker;
import ru.garnetix.model.sequence.EmptyServiceSequence;
import ru.garnetix.model.sequence.EmptySeveralServiceSequence;
import ru.garnetix.model.sequence.EmptyWorkerSequence;
import ru.garnetix.model.sequence.MoveSequence;
import ru.garnetix.model.sequence.OneServiceSequence;
import ru.garnetix.model.sequence.RetrySequence;
import ru.garnetix.model.sequence.SeveralServiceSequence;
import ru.garnetix.model.sequence.StepSequence;
import ru.garnetix.model.sequence.WorkerSequence;
import ru.garnetix.model.sequence.WorkerServicesSequence;

public class StepFactory {
    public StepSequence createSequence(ArrayList<Service> services, Worker worker, int mode, Titles titles) {
        StepSequence sequence;

        // In FROM_SERVICE mode the worker is ignored, and more than one service selects the
        // several-service variant.
        if (mode == EntryActivity.FROM_SERVICE) { //на пустую
            sequence = services.size() > 1 ? new EmptySeveralServiceSequence() : new EmptyServiceSequence();
        } else if (mode == 0) {
            // With no worker, one service gives OneServiceSequence and two or more give
            // SeveralServiceSequence. A worker with any services gives WorkerServicesSequence. An
            // empty service list gives WorkerSequence whether or not a worker is set.
            sequence = worker == null && !services.isEmpty()
                    ? (services.size() > 1 ? new SeveralServiceSequence() : new OneServiceSequence())
                    : worker != null && !services.isEmpty() ? new WorkerServicesSequence() : new WorkerSequence();
        } else if (mode == EntryActivity.MOVE_MODE) //перенос записи
            sequence = new MoveSequence();
        else if (mode == EntryActivity.RETRY_MODE) //повтор записи
            sequence = new RetrySequence();
        else sequence = new EmptyWorkerSequence();

        // Runs after every branch, so each returned sequence carries the titles.
        sequence.setTitles(titles);

        return sequence;
    }
}
