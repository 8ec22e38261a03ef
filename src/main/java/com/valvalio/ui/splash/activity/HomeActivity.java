package com.valvalio.ui.splash.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until the home screen is written (issue: every source file compiles). */
public class HomeActivity extends AppCompatActivity {
}
