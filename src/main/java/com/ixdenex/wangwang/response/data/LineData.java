package com.ixdenex.wangwang.response.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queue state (lineup/*): num = the number just taken, count = guests waiting before it; main maps a desk type id to its current number, details to its waiting numbers.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LineData implements Serializable {

    private int num;
    private int count;
    private HashMap<String, Integer> main;
    private HashMap<String, List<Integer>> details;

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public HashMap<String, Integer> getMain() {
        return this.main;
    }

    public void setMain(HashMap<String, Integer> main) {
        this.main = main;
    }

    public HashMap<String, List<Integer>> getDetails() {
        return this.details;
    }

    public void setDetails(HashMap<String, List<Integer>> details) {
        this.details = details;
    }
}
