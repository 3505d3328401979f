/*
 * Mutable data holder for one media item with ids, title, description, image, audio and video
 * strings, a play count, three Long sizes and two local markers.
 */
package com.obririx.earfun.http.model.webvo

/**
 * As a data class, equals and hashCode use all fifteen properties, so two items sharing an id but
 * differing in any size are unequal.
 */
data class WitheNoiseListVo(var audio: String,
                            var bg_image: String,
                            var cid: Int,
                            var desc: String,
                            var id: Int,
                            var image: String,
                            var media: String,
                            var play_count: Int,
                            var title: String,
                            var video: String,
                            var audio_size: Long,
                            var video_size: Long,
                            var bg_image_size: Long,
                            var is_loc: Int,
                            var loc_id: Int)
