package com.security.protection.antivirusfree.activity;

import unnamed.MemoryTrimActivity;

public class PrivacyCensorScanActivity extends MemoryTrimActivity {
}
