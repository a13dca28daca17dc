package com.security.protection.antivirusfree.activity;

import unnamed.MemoryTrimActivity;

public class DeepScanVirusActicity extends MemoryTrimActivity {
}
