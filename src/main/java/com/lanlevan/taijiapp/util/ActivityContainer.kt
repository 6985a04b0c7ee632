/*
 * Keeps one process-wide list of activities through the single instance, in the order they were
 * added. finishAllActivity finishes and clears every entry; finishAllButNoMeActivity finishes the
 * others but leaves all entries listed until removeActivity drops them.
 */
package com.lanlevan.taijiapp.util

import androidx.appcompat.app.AppCompatActivity

import java.util.LinkedList

class ActivityContainer private constructor() {
    private val activityStack = LinkedList<AppCompatActivity>()

    fun addActivity(aty: AppCompatActivity) {
        activityStack.add(aty)


    }

    fun removeActivity(aty: AppCompatActivity) {
        activityStack.remove(aty)
    }

    fun finishAllActivity() {
        for (i in activityStack.indices) {
            activityStack[i].finish()
        }
        activityStack.clear()
    }

    fun finishAllButNoMeActivity(aty: AppCompatActivity) {
        for (i in activityStack.indices) {
            if (aty !== activityStack[i]) {
                activityStack[i].finish()
            }
        }
    }

    /**
     * Matches by reference (===), not equals, so only the same activity object counts.
     */
    fun haveThisActivity(aty: AppCompatActivity): Boolean {
        for (element in activityStack) {
            if (aty === element) {
                return true
            }
        }
        return false
    }

    companion object {
        val instance= ActivityContainer()
    }

}
