/*
 * Film filter variants, each tied to the path of its fragment shader source, which getFs returns.
 */
package com.tc.gpuimage.filter;

public enum PrequelFilmType {
    PrequelFilm0("glsl/prequel_film_fs_0.glsl"),
    PrequelFilm1("glsl/prequel_film_fs_1.glsl"),
    PrequelFilm2("glsl/prequel_film_fs_2.glsl"),
    PrequelFilm("glsl/prequel_film_fs.glsl");


    private final String fs;

    PrequelFilmType(final String fs) {
        this.fs = fs;
    }

    public final String getFs() {
        return fs;
    }
}
