/*
 * Stand-in for the ConvenientBanner library, which no registry here serves: the factory the
 * banner asks for a fresh Holder for each page it builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator {

    /** Returns a new {@link Holder} (declared Object, as the app's anonymous creators do). */
    Object createHolder();
}
