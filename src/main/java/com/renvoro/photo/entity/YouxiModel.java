/*
 * LitePal-backed record of nine string fields; every value, including score, is kept as text, so
 * numeric use needs parsing.
 */
package com.renvoro.photo.entity;

import org.litepal.crud.LitePalSupport;

public class YouxiModel extends LitePalSupport {
    public String biaoqian;
    public String sysId;
    public String yunyingshang;
    public String score;
    public String title;

    public String renqi;
    public String type;
    public String huamian;
    public String image;
}
