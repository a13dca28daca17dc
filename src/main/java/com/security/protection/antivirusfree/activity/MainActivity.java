package com.security.protection.antivirusfree.activity;

import unnamed.MemoryTrimActivity;

public class MainActivity extends MemoryTrimActivity {
}
