/*
 * Response whose BaseResp payload is a Catalogs bean; the class is marked serializable.
 */
package com.uc56.core.API.customer.resp;

import com.uc56.core.API.BaseResp;
import com.uc56.core.API.customer.bean.Catalogs;

import java.io.Serializable;

public class CatalogsResp extends BaseResp<Catalogs> implements Serializable {
}
