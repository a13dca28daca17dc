package com.security.protection.antivirusfree.activity;

import unnamed.MemoryTrimActivity;

public class SettingActivity extends MemoryTrimActivity {
}
