package com.security.protection.antivirusfree.activity;

import unnamed.MemoryTrimActivity;

public class PrivacyPolicyActivity extends MemoryTrimActivity {
}
