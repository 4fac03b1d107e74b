package com.alnevio.online.interfaces;

/** relationLevel: 0 all lists, 1 fans, 2 friends, 3 idols, 4 blacklist */
public interface OnRelationListChangeListener {
    void onRelationListChange(int relationLevel, boolean add, long uid);
}
