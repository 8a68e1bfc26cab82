/*
 * Response whose BaseResp payload is a Categories bean; the class is marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.Categories;

import java.io.Serializable;

public class CategoriesResp extends BaseResp<Categories> implements Serializable {
}
