package net.dravator.temp.activity;

/** SKELETON (issue 5 owner replaces it) */
public class SubjectPhotoBrowserActivity extends BaseActivity {
}
