/*
 * Holds one name, in a public field, for the filtered list.
 */
package com.mitavan.polipragmon;

public class foreasname {

  public String Name;
  
  public foreasname() {
  }

  public foreasname(String Name) {
    this.Name = Name;
  }
  
}
