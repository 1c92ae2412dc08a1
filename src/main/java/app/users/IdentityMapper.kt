package app.users

import com.vk.api.generated.base.dto.BaseCityDto
import com.vk.api.generated.base.dto.BaseCountryDto
import com.vk.api.generated.identity.dto.IdentityAddressDto
import com.vk.api.generated.identity.dto.IdentityEmailDto
import com.vk.api.generated.identity.dto.IdentityGetCardResponseDto
import com.vk.api.generated.identity.dto.IdentityLabelDto
import com.vk.api.generated.identity.dto.IdentityLimitDto
import com.vk.api.generated.identity.dto.IdentityPhoneDto
import com.vk.api.generated.identity.dto.IdentityPhoneResponseDto
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebCountry
import com.vk.superapp.api.dto.identity.WebIdentityAddress
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityLimit
import com.vk.superapp.api.dto.identity.WebIdentityPhone

/**
 * Маппер для преобразования DTO идентификационных данных в WebIdentity моделей
 */
class IdentityMapper {
    
    /**
     * Преобразует список адресов DTO в список WebIdentityAddress
     * @param dtoList Список DTO адресов из API
     * @return Список WebIdentityAddress или пустой список, если входной список null
     */
    fun mapAddresses(dtoList: List<IdentityAddressDto>?): List<WebIdentityAddress> {
        // A null list maps to an empty one. Every address must have d(). One null d() throws
        // IllegalArgumentException and fails the whole list.
        return dtoList?.map { address ->
            val mainAddressId = requireNotNull(address.d())
            WebIdentityAddress(
                mapLabel(address.f()),
                address.c(),
                address.g(),
                address.h(),
                mainAddressId,
                address.a(),
                address.b()
            )
        } ?: emptyList()
    }
    
    /**
     * Преобразует список городов DTO в список WebCity
     * @param dtoList Список DTO городов из API
     * @return Список WebCity или пустой список, если входной список null
     */
    fun mapCities(dtoList: List<BaseCityDto>?): List<WebCity> {
        // Only id and title come from the DTO. The other WebCity fields get empty strings and
        // false.
        return dtoList?.map { city ->
            WebCity().apply {
                a = city.id
                b = city.title
                c = ""
                d = ""
                e = false
            }
        } ?: emptyList()
    }
    
    /**
     * Преобразует список стран DTO в список WebCountry
     * @param countries Список DTO стран из API
     * @return Список WebCountry или пустой список, если входной список null
     */
    fun mapCountries(countries: List<BaseCountryDto>?): List<WebCountry> {
        // Only id and title are copied. A null list gives an empty one.
        return countries?.map { country ->
            WebCountry().apply {
                this.a = country.id
                this.b = country.title
            }
        } ?: emptyList()
    }
    
    /**
     * Преобразует список email-адресов DTO в список WebIdentityEmail
     * @param dtoList Список DTO email-адресов из API
     * @return Список WebIdentityEmail или пустой список, если входной список null
     */
    fun mapEmails(dtoList: List<IdentityEmailDto>?): List<WebIdentityEmail> {
        // b() is required. One email without it makes the whole mapping throw
        // IllegalArgumentException.
        return dtoList?.map { email ->
            val emailId = requireNotNull(email.b())
            WebIdentityEmail(
                mapLabel(email.c()),
                email.a(),
                emailId
            )
        } ?: emptyList()
    }
    
    /**
     * Преобразует список лимитов DTO в список WebIdentityLimit
     * @param dtoList Список DTO лимитов из API
     * @return Список WebIdentityLimit или пустой список, если входной список null
     */
    fun mapLimits(dtoList: List<IdentityLimitDto>?): List<WebIdentityLimit> {
        // Unlike phones, emails and addresses, limits have no requireNotNull check, so no id is
        // demanded here.
        return dtoList?.map {
            WebIdentityLimit(
                it.b(),
                it.a()
            )
        } ?: emptyList()
    }
    
    /**
     * Преобразует список телефонов DTO в список WebIdentityPhone
     * @param dtoList Список DTO телефонов из API
     * @return Список WebIdentityPhone или пустой список, если входной список null
     */
    fun mapPhones(dtoList: List<IdentityPhoneDto>?): List<WebIdentityPhone> {
        // a() is required. A null id throws IllegalArgumentException and fails the whole list.
        return dtoList?.map { phone ->
            val phoneId = requireNotNull(phone.a())
            WebIdentityPhone(
                mapLabel(phone.b()),
                phone.c(),
                phoneId
            )
        } ?: emptyList()
    }
    
    /**
     * Преобразует DTO метки в WebIdentityLabel
     * @param labelDto DTO метки из API
     * @return WebIdentityLabel с извлеченными значениями
     */
    fun mapLabel(labelDto: IdentityLabelDto): WebIdentityLabel {
        // A missing a() defaults to 0. b() is passed through as it is.
        return WebIdentityLabel(
            labelDto.a() ?: 0,
            labelDto.b()
        )
    }
    
    /**
     * Преобразует ответ с данными карты DTO в WebIdentityCardData
     * @param dto DTO с данными карты из API
     * @return WebIdentityCardData со всеми преобразованными данными
     */
    fun mapCardData(dto: IdentityGetCardResponseDto): WebIdentityCardData {
        // Each section is copied into a mutable list, and null sections arrive as empty lists. A
        // missing required id in phones, emails or addresses makes the whole call throw.
        return WebIdentityCardData(
            mapPhones(dto.g()).toMutableList(),
            mapEmails(dto.d()).toMutableList(),
            mapAddresses(dto.a()).toMutableList(),
            mapCountries(dto.c()).toMutableList(),
            mapCities(dto.b()).toMutableList(),
            mapLimits(dto.f()).toMutableList()
        )
    }
    
    /**
     * Преобразует список DTO меток в список WebIdentityLabel
     * @param dtoList Список DTO меток из API
     * @return Список WebIdentityLabel с извлеченными значениями
     */
    fun mapLabels(dtoList: List<IdentityLabelDto>): List<WebIdentityLabel> {
        // Applies the same rules as mapLabel to each item. The input list itself must not be null.
        return dtoList.map { label ->
            WebIdentityLabel(
                label.a() ?: 0,
                label.b()
            )
        }
    }
    
    /**
     * Преобразует DTO телефона в WebIdentityPhone с заданной меткой
     * @param phone DTO телефона из API
     * @param label Метка для телефона
     * @return WebIdentityPhone с извлеченными значениями и заданной меткой
     */
    fun mapPhone(phone: IdentityPhoneResponseDto, label: WebIdentityLabel): WebIdentityPhone {
        // The label comes from the caller, not from the DTO. The id is read from phone.id without
        // a requireNotNull check.
        return WebIdentityPhone(
            label,
            phone.a(),
            phone.id
        )
    }
}
