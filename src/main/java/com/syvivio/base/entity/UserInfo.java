/*
 * Holds a user's profile with every field kept as a raw string, converted to a type on demand
 * through the Entity helpers.
 */
package com.syvivio.base.entity;

public class UserInfo extends  Entity {
    public String user_id ;
    public String user_name ;
    public String sex ;
    public String headerpic ;
    public String goods_sn ;
    public String card_id ;
    public String card_pic_1 ;
    public String card_pic_2 ;
    public String bank_name ;
    public String bank_deposit ;
    public String bank_num ;
    public String rank_points ;
    public String is_validated ;
    public String mobile_phone ;

    public boolean isMan(){
        // A sex of "0" counts as man, and so do null and non-numeric text, because getInt returns
        // 0 for them; "1" does not.
        if(getInt(sex)==0){
            return true ;
        }else {
            return false ;
        }
    }

}
