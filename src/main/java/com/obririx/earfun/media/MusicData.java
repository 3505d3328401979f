/*
 * Groups a title, numeric media id and artist as package-visible fields.
 */
package com.obririx.earfun.media;

public class MusicData {
     String tilte;
     int mediaId;
     String artist;
}
