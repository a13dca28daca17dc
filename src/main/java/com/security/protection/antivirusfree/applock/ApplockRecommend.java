package com.security.protection.antivirusfree.applock;

import unnamed.MemoryTrimActivity;

public class ApplockRecommend extends MemoryTrimActivity {
}
