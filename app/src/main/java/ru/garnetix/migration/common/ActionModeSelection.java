/*
 * Base fragment that shows the selection in listAdapter as a toolbar ActionMode with a custom bar:
 * a count title, a next button and a spinner icon. Tapping the bar opens or closes a drop-down
 * RecyclerView over a dark backdrop, and the drop-down gets a fresh adapter from
 * onCreateDropDownAdapter each time it opens. onCreate builds listAdapter, and a subclass must
 * assign fragmentView before onViewCreated, which looks up the backdrop and the list inside it.
 * Finishing the mode clears the selection, pops the back stack unless the bar was tapped, and
 * calls the no-argument onDestroyActionMode hook unless onPause or destroyManually(false) has
 * turned it off.
 */
package ru.garnetix.migration.common;

import android.os.Bundle;
import android.text.Spannable;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.garnetix.Garnetix;
import ru.garnetix.R;
import ru.garnetix.adapter.RecyclerArrayAdapter;
import ru.garnetix.migration.common.core.BaseAppFragment;

public abstract class ActionModeSelection<A extends RecyclerArrayAdapter, D extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>
        extends BaseAppFragment implements ActionMode.Callback, View.OnClickListener {

    protected ImageView spinnerImage;
    protected TextView title;
    protected View fragmentView;
    protected A listAdapter;
    protected D dropDownAdapter;
    protected RecyclerView actionModeList;
    protected ActionMode actionMode;
    protected LinearLayout darkBackground;
    /**
     * Set when the custom bar is tapped. While it is true, closing the mode skips popBackStack. It
     * is cleared in onViewCreated and after each destroy.
     */
    protected boolean actionClicked = false;
    /**
     * Every animation helper below ends by resetting this to -1, so its "count > lastPosition"
     * check passes for any count of 0 or more. For example, count 3 > -1 runs the animation.
     */
    protected int lastPosition = -1;
    /**
     * Turned off by onPause and by destroyManually(false), and turned back on only in
     * onCreateActionMode.
     */
    private boolean performDestroyCallback = true;
    /**
     * When true, onPause leaves a running action mode open.
     */
    private boolean destroyDisabled = false;

    private void setAnimationDown(View v, int counterPosition) {
        if (counterPosition > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.side_down);
            v.startAnimation(animation);
            lastPosition = counterPosition;
        }
        // The list is hidden as soon as the slide starts, not when the animation ends.
        actionModeList.setVisibility(View.INVISIBLE);
        lastPosition = -1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.listAdapter = onCreateAdapter();
    }

    @Override
    public void onClick(View v) {

        // A tap on the dark backdrop only collapses the drop-down. The action bar keeps the
        // selection.
        if (v.getId() == R.id.dark_layout) {
            goneView();
        }

        if (v.getId() == R.id.action_next) {
            onNextClick();
        }
    }

    /** Starting action mode */
    protected void showActionMode() {
        if (actionMode == null && listAdapter.getSelectedItems().size() > 0) {
            // startActionMode calls onCreateActionMode before it returns, which is where title is
            // assigned, so the title can be set on the next line. The null check keeps a second
            // mode from starting, and an empty selection starts none.
            actionMode = getContext().getToolbar().startActionMode(ActionModeSelection.this);
            title.setText(createActionText(listAdapter.getSelectedCount()));
            actionMode.invalidate();
        }
    }

    private void goneView(){
        if (actionModeList.isShown()) {
            setAnimationDown(actionModeList, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
            setAnimationRotate(spinnerImage, listAdapter.getSelectedCount());
        }
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionClicked = false;

        // fragmentView is not assigned in this class, so a subclass has to set it before this
        // point.
        darkBackground = fragmentView.findViewById(R.id.dark_layout);
        darkBackground.setOnClickListener(this);

        actionModeList = fragmentView.findViewById(R.id.action_list_content);
        actionModeList.setLayoutManager(new LinearLayoutManager(getContext()));
        // dropDownAdapter stays null here unless a subclass has set it. The real adapter is
        // attached in onCreateDropDown.
        actionModeList.setAdapter(dropDownAdapter);
    }

    protected void setAnimationBackground(View v, int counterPosition) {
        if (counterPosition > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.fadein);
            v.startAnimation(animation);
            lastPosition = counterPosition;
        }
        lastPosition = -1;
    }

    protected void setAnimationBackgroundOut(View v, int counterPosition) {
        if (counterPosition > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.fadeout);
            v.startAnimation(animation);
            lastPosition = counterPosition;
        }
        // This hides the darkBackground field whatever view was passed in.
        darkBackground.setVisibility(View.INVISIBLE);
        lastPosition = -1;
    }

    /** Toggle item selection for list adapter */
    protected void toggleSelection(int position) {
        listAdapter.toggleSelection(position);
        int count = listAdapter.getSelectedCount();

        if (count == 0) {
            // Deselecting the last item finishes the mode, and onDestroyActionMode then clears
            // state and may pop the back stack.
            actionMode.finish();
        } else {
            title.setText(createActionText(count));
            actionMode.invalidate();
        }
    }

    protected void setAnimationRotate(View v, int counterPosition) {
        if (counterPosition > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.rotate);
            v.startAnimation(animation);
            lastPosition = counterPosition;
        }
        lastPosition = -1;
    }


    protected void setAnimationRotateIn(View v, int counterPosition) {
        if (counterPosition > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(Garnetix.getAppContext(), R.anim.rotate_in);
            v.startAnimation(animation);
            lastPosition = counterPosition;
        }
        lastPosition = -1;
    }


    private void setAnimationUp(View v, int counterPosition) {
        if (counterPosition > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up);
            v.startAnimation(animation);
            lastPosition = counterPosition;
        }
        lastPosition = -1;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customNav = inflater.inflate(R.layout.action_mode, null);
        mode.setCustomView(customNav);

        // Turns the destroy hook back on for this new mode after an earlier onPause or
        // destroyManually(false).
        performDestroyCallback = true;
        title = customNav.findViewById(R.id.title_action);
        /*
         * Init buttons and set text to them.
         * */
        TextView nextButton = customNav.findViewById(R.id.action_next);
        nextButton.setText(getActionButtonText());
        spinnerImage = customNav.findViewById(R.id.image_selected);

        // This fixed text is shown until showActionMode or toggleSelection replaces it with
        // createActionText.
        title.setText(Garnetix.getStr(R.string.services_selected));

        // The whole custom bar toggles the drop-down. The next button keeps its own listener,
        // which is this fragment's onClick.
        customNav.setOnClickListener(createActionModeClick());
        nextButton.setOnClickListener(this);

        return true;
    }

    /**
     * Handle action click: toggles the drop-down list between expanded and collapsed.
     * */
    private View.OnClickListener createActionModeClick() {
        return v -> {
                // Marks the bar as tapped, so finishing the mode later does not call popBackStack.
                actionClicked = true;
                /* If the drop-down list is expanded */
                if (actionModeList.isShown()) {
                    // When the list is already shown, it is rebuilt and then at once slid down,
                    // faded out and hidden, with the spinner rotated back.
                    onCreateDropDown(listAdapter.getSelectedCount());
                    setAnimationDown(actionModeList, listAdapter.getSelectedCount());
                    setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
                    setAnimationRotate(spinnerImage, listAdapter.getSelectedCount());
                } else {
                    onCreateDropDown(listAdapter.getSelectedCount());
                    // The list is opened and the spinner rotates into its expanded position.
                    setAnimationRotateIn(spinnerImage, listAdapter.getSelectedCount());
                }
        };
    }

    protected void onCreateDropDown(int itemCount) {
        actionModeList.setBackgroundColor(Garnetix.getClr(R.color.transparent));
        actionModeList.setVisibility(View.VISIBLE);
        darkBackground.setVisibility(View.VISIBLE);
        // Each opening replaces the drop-down adapter, so anything held in the previous one is
        // lost. setupAdapter runs only after the new adapter is attached.
        dropDownAdapter = onCreateDropDownAdapter();
        actionModeList.setAdapter(dropDownAdapter);
        setupAdapter(itemCount);
        setAnimationUp(actionModeList, itemCount);
        setAnimationBackground(darkBackground, itemCount);
    }

    protected abstract void onNextClick();

    /**
     * Getting abstract adapter, parametrized
     * */
    public A getListAdapter() {
        return listAdapter;
    }

    /**
     * Getting Drop down adapter, parametrized for action model, bottom
     * dropdown list view.
     * */
    public D getDropDownAdapter() {
        return dropDownAdapter;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Collapses an open drop-down before the selection is cleared.
        if (actionModeList.isShown()) {
            setAnimationDown(actionModeList, listAdapter.getSelectedCount());
            setAnimationBackgroundOut(darkBackground, listAdapter.getSelectedCount());
        }
        listAdapter.clearSelection();
        this.actionMode = null;
        // Closing a mode whose bar was not tapped leaves the screen through popBackStack.
        if (!actionClicked) {
            popBackStack();
        }
        actionClicked = false;

        // False after onPause or destroyManually(false), in which case subclasses get no
        // onDestroyActionMode() call for this mode.
        if (performDestroyCallback) {
            onDestroyActionMode();
        }
    }

    /** If we need to destroy action mode manually */
    protected boolean destroyManually(boolean performDestroyCallback) {
        // Saves the flag first, because finish() calls onDestroyActionMode, which reads it. The
        // selection is cleared even when no mode is running. The method always returns true.
        this.performDestroyCallback = performDestroyCallback;
        if (actionMode != null) {
            actionMode.finish();
        }
        listAdapter.clearSelection();
        return true;
    }

    protected void enableDestroySelectionOnPause() {
        this.destroyDisabled = false;
    }

    protected void disableDestroySelectionOnPause() {
        this.destroyDisabled = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hook is skipped for a mode that ends because of a pause. The flag stays off until a
        // new mode is created.
        performDestroyCallback = false;
        if (actionMode != null && !destroyDisabled) {
            actionMode.finish();
        }
    }

    /**
     * Called after the action mode is destroyed, unless the destroy callback is disabled.
     * */

    public void onDestroyActionMode() {}

    /**
     * Creates the list adapter, called from onCreate
     * */
    protected abstract A onCreateAdapter();

    /** 
     * Setting up item count for dropdown adapter 
     * */
    public abstract void setupAdapter(int itemCount);

    /**
     * Creates the adapter for the drop-down list, called each time the list is opened
     * */
    protected abstract D onCreateDropDownAdapter();

    /***
     * This is a method which is used for getting text which is initialized to button inside of action model
     * */
    public abstract String getActionButtonText();

    /**
     * Builds the styled title from the current selected count.
     */
    protected abstract Spannable createActionText(int count);
}
