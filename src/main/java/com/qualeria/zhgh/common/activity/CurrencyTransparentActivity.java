package com.qualeria.zhgh.common.activity;

/**
 * The page with nothing over it, on a translucent theme (see the manifest).
 */
public class CurrencyTransparentActivity extends CurrencyActivity {
}
