package net.dravator.temp.media;

/** SKELETON (issue 4 owner replaces it) */
public class MediaEntity {
}
