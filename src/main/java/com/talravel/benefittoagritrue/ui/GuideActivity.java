/*
 * Declares no members of its own, so all its behaviour comes from BaseActivity.
 */
package com.talravel.benefittoagritrue.ui;

import com.talravel.benefittoagritrue.base.BaseActivity;

public class GuideActivity extends BaseActivity {

}
