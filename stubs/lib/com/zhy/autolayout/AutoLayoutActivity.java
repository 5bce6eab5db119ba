/*
 * Stand-in for AutoLayout's AutoLayoutActivity (com.zhy, not served): no layout scaling, a plain
 * AppCompatActivity.
 */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
