package com.calrovel.widget.flingswipe;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a SwipeFlingAdapterView: the images (drawable resource ids) it shows.
 */
public class CardMode {
    private final List<Integer> images;

    public CardMode(List<Integer> images) {
        this.images = images == null ? new ArrayList<>() : images;
    }

    public List<Integer> getImages() {
        return images;
    }
}
