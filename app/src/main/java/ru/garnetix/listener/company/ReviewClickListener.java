/*
 * Dashboard review callbacks: add a review or a complaint, click an item by position, and delete
 * or complain about a given Review.
 */
package ru.garnetix.listener.company;

import ru.garnetix.listener.dashboard.DashboardEvent;
import ru.garnetix.model.Review;

public interface ReviewClickListener extends DashboardEvent {
    
    void addReview();

    void addComplaint();

    void onItemClicked(int position);

    void onDeleteClicked(Review review);

    void onComplaintClicked(Review review);
}
