package com.milavan.bgx.spm;

/**
 * A page that gives its own spm c-part (the block within the page).
 */
public interface ISpm {
    String getSpmC();
}
