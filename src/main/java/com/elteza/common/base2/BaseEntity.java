package com.elteza.common.base2;

/**
 * <p>
* Description: 封装实体类的基类；<br>
* </p>
*/
public abstract class BaseEntity {

}
