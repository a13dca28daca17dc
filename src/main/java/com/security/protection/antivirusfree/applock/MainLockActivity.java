package com.security.protection.antivirusfree.applock;

import unnamed.MemoryTrimActivity;

public class MainLockActivity extends MemoryTrimActivity {
}
