package com.security.protection.antivirusfree.activity;

import unnamed.MemoryTrimActivity;

public class DetailAppProblemActivity extends MemoryTrimActivity {
}
