/*
 * Stand-in for the SwipeToLoadLayout library, which no registry here serves: the listener a
 * SwipeToLoadLayout tells when the user pulls its list down at the top to refresh.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {

    void onRefresh();
}
