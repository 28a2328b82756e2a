/*
 * Named group with a list of named items; because the item class is an inner class, each item
 * needs an enclosing GroupEntity to be created.
 */
package com.mitavan.polipragmon;

import java.util.ArrayList;
import java.util.List;

public class GroupEntity {

    public String Name;

    public List<GroupItemEntity> GroupItemCollection = new ArrayList<GroupEntity.GroupItemEntity>();

    public class GroupItemEntity {
    	 public String Name;
    }
}
