/*
 * Declares a CommonActivity subclass with no members, so it inherits all of its behaviour.
 */
package com.midelix.cleangod.activity;

public class AppShorcutListActivity extends CommonActivity{
}
