/*
 * Base for fixed step lists, where each subclass supplies its steps through initSteps and a flag
 * through custom.
 */
package ru.garnetix.model.sequence;

import java.util.ArrayList;

import ru.garnetix.migration.entity.Titles;

public abstract class StepSequence {

    private ArrayList<Step> steps;
    private boolean custom;

    protected Titles titles;

    /**
     * Runs before any setTitles call, so titles is still null and subclasses fall back to string
     * resources. The value of custom() is read once here and cached.
     */
    public StepSequence() {
        custom = custom();
        steps = initSteps();
    }

    public ArrayList<Step> getSteps() {
        return steps;
    }

    public boolean isCustom() {
        return custom;
    }

    public int size() {
        if (steps == null) return 0;
        return steps.size();
    }

    protected abstract ArrayList<Step> initSteps();
    protected abstract boolean custom();

    public Titles getTitles() {
        return titles;
    }

    /**
     * Replaces titles and rebuilds the step list so labels pick up the new names; the cached
     * custom flag is not re-evaluated.
     */
    public void setTitles(Titles titles) {
        this.titles = titles;
        steps = initSteps();
    }

}
