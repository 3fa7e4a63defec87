/*
 * A single-method callback: onLoadMore takes no arguments and returns nothing.
 */
package jaldanex.sms.models;

public interface LoadMore {
    void onLoadMore();
}
