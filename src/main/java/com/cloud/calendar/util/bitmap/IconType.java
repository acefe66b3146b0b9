package com.cloud.calendar.util.bitmap;

public enum IconType {
    //月视图前景
    EFg, 
    //设置按钮
    ESetting,
    //设置按钮有新消息
    ESettingNew,
    //'今' 图标
    EToday, 
    //休
    ERest,
    //班
    EWork,
    //收尾,无任何意义
    EEnd
};
