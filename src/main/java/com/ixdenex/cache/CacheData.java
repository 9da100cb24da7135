/*
 * Holds two process-wide synchronized lists, one of selected foods and one of hang-up orders, plus
 * static helpers that total the food list. The count helpers add 1 for a food whose unit type
 * equals UNIT_TYPE_2 and add its selected count for any other food. The money helper sums each
 * food's calculated price.
 */
package com.ixdenex.cache;

import com.ixdenex.wangwang.base.AppEnumHelp;
import com.ixdenex.wangwang.base.HangUpOrder;
import com.ixdenex.wangwang.response.bean.FoodBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheData {
    public static List<FoodBean> FOODS= Collections.synchronizedList(new ArrayList<FoodBean>());
    public static List<HangUpOrder>HangUpOrders=Collections.synchronizedList(new ArrayList<HangUpOrder>());
    /**
     * Counts only entries whose id matches, so the same food can appear several times. For
     * example, a UNIT_TYPE_2 entry and a normal entry with count 3 give 4.
     */
    public static int calculateOneFoodNum(long foodid){
        int num=0;
        for(FoodBean myFood : FOODS){
            if(foodid==myFood.getId()) {
                if(myFood.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()){
                    num++;
                }else{
                    num+=myFood.getSelectCount();
                }
            }
        }
        return num;
    }
    public static int calculateAllFoodNum(){
        int num=0;
        for(FoodBean myFood : FOODS){
            if(myFood.getUnitType() == AppEnumHelp.UNIT_TYPE_2.getValue()){
                num++;
            }else{
                num+=myFood.getSelectCount();
            }
        }
        return num;
    }
    /**
     * Returns 0 for an empty list. The sum is a double, so rounding error can build up over many
     * items.
     */
    public static double calculateAllFoodMoney(){
        double result=0;
        for(FoodBean myFood : FOODS){
                result+=myFood.getCalculatePrice();
        }
        return result;
    }
}
