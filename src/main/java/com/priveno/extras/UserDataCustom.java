/*
 * Serializable holder pairing a string with an EnemyBase, read back through two getters; the
 * serialVersionUID is fixed at 1.
 */
package com.priveno.extras;

import com.priveno.object.enemies.EnemyBase;

import java.io.Serializable;

public class UserDataCustom implements Serializable {
    //---------------------------------------------
    // CONSTANTS
    //---------------------------------------------
    private static final long serialVersionUID = 1L;

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    String mString;
    EnemyBase mObject;
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
    public UserDataCustom(String mString, EnemyBase mObject) {
        this.mString = mString;
        this.mObject = mObject;
    }

    /**
     * Both fields stay null here, so each getter returns null on an instance built this way.
     */
    public UserDataCustom() {
        super();
    }

    //---------------------------------------------
    // GETTERS
    //---------------------------------------------

    public EnemyBase getObject() {
        return mObject;
    }

    public String getString() {
        return mString;
    }
}
