package com.eltatro.interviewapp57;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
